package app.cyvevia

/**
 * The fuels of the ranking. The lowercased name is the fuel's key on the server (gasoline92, ...,
 * dieselfuel), as in the Gas fields; label is the text shown.
 */
enum class FuelType(val label: String) {
    Gasoline92("92号汽油"),
    Gasoline95("95号汽油"),
    Gasoline98("98号汽油"),
    DieselFuel("0号柴油"),
}
