package persistence

import events.Event
import events.EventData

class EventStore {
    val events = mutableListOf<Pair<Event, EventData>>()

    fun runCriticalSection(task: Runnable) = synchronized(this) { task.run() }
}

interface ScheduleCallback
