/*
 * An event names the backend it targets; its data is a payload plus string metadata, empty unless
 * given.
 */
package events

class Event(val backendName: String)

data class EventData(val payload: String, val metadata: Map<String, String> = emptyMap())
