package com.obranor.train.android.app;

/**
 * Result codes of the backend's envelope that the screens compare against.
 */
public class Constants {
    /** The request succeeded. */
    public static final int REQUEST_DATA_SUCCESS_RESULT_CODE = 1;
    /** The order has timed out: a new order is generated. */
    public static final int REQUEST_DATA_ORDER_OVERTIME_CODE = 60;
    /** The user holds a ticket of this training already. */
    public static final int REQUEST_DATA_TICKET_RESULT_CODE = 61;
    /** The training asks for a certified user. */
    public static final int REQUEST_DATA_AUTH_RESULT_CODE = 62;
}
