/*
 * Merges a backend's fixed metadata into event data; on a shared key, the backend's value wins.
 */
package backend

import events.EventData

class EventBackend(private val metadata: Map<String, String>) {
    fun decorate(data: EventData) = data.copy(metadata = data.metadata + metadata)
}
