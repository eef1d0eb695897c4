/*
 * Contract for requesting the ticket fetched before a transfer.
 */
package com.easemob.redpacketsdk.callback;

/**
 * 获取转账前请求的ticket
 */
public interface TransferTicketAction {
    void requestTransferTicket();
}
