package api

/**
 * Sealed, so a when over SuccessResult and ErrorResult needs no else branch.
 */
sealed interface Result<out T> {
    data class SuccessResult<out T>(val value: T) : Result<T>

    data class ErrorResult(val code: Int, val message: String) : Result<Nothing>

}
