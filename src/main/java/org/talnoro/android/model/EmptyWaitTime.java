package org.talnoro.android.model;

/**
 * A class to represent an empty wait time.
 */
class EmptyWaitTime extends WaitTime
{
    // Constructor
    EmptyWaitTime()
    {
        super("");
    }
}
