/*
 * Contract for requesting one ticket detail by train id and for requesting a ticket count.
 */
package com.obranor.train.android.moudle.ticket.presenter;

import android.content.Context;

public interface ITicketPresenter {
    void getTicketDetail(Context context, Object tag, String cacheKey, String trainId, String targetType);

    void getTicketCount(Context context, Object tag, String cacheKey);
}
