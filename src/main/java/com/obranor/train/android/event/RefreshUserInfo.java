/*
 * Field-less marker message with an explicit empty public constructor.
 */
package com.obranor.train.android.event;

public class RefreshUserInfo {
    public RefreshUserInfo(){}
}
