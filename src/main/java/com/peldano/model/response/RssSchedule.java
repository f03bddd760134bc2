/*
 * Holds the parsed channel, from which the items are reached through getChildren.
 */
package com.peldano.model.response;

import com.peldano.model.model.Channel;

/**
 * The games RSS schedule.
 */
public class RssSchedule {
    public Channel channel;
}
