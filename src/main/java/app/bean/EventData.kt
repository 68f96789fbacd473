package app.bean

/**
 * The value of a successful /event/{appCode} call. Nothing reads its fields.
 */
class EventData
