/*
 * Dispatcher pairs a name-keyed registry of event backends with an EventStore. An EventTask, when
 * run, appends its event and data to that store's list as one pair.
 */
package app.dispatch

import backend.EventBackend
import events.*
import persistence.EventStore
import java.util.logging.Logger

class Dispatcher(val backendRegistry: Map<String, EventBackend>, val guard: EventStore) {
    companion object {
        val logger: Logger = Logger.getLogger(Dispatcher::class.java.name)
    }
}

class EventTask(private val dispatcher: Dispatcher, private val event: Event, private val data: EventData, kind: Int) : Runnable {
    override fun run() {
        dispatcher.guard.events.add(event to data)
    }
}
