/*
 * Describes a ticket: its id, name, time range and status, the order it came from, its owner and
 * the training it targets, all read through getters.
 */
package com.obranor.train.android.bean;

import java.io.Serializable;

/**
 * One ticket of a training.
 */
public class TicketBaseBean implements Serializable {

    private int id;
    private String name;
    private long startTime;
    /**
     * A boxed Long, so it can be null; unboxing it without a check throws a NullPointerException.
     */
    private Long endTime;
    private int status;
    private OrderItemBean order;
    private UserProfileBean owner;
    private TargetBean target;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public OrderItemBean getOrder() {
        return order;
    }

    public UserProfileBean getOwner() {
        return owner;
    }

    public TargetBean getTarget() {
        return target;
    }

    /**
     * The training the ticket is for.
     */
    public static class TargetBean implements Serializable {

        private int id;

        public int getId() {
            return id;
        }
    }
}
