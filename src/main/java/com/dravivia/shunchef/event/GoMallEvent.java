package com.dravivia.shunchef.event;

/** Asks MainActivity (EventBus) to switch to the mall tab. */
public class GoMallEvent {
}
