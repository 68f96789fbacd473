package api

/**
 * Sealed, so a when over Success and Error needs no else branch.
 */
sealed interface Result {
    data class Success<out T>(val value: T) : Result

    data class Error(val code: Int, val msg: String) : Result

}
