/* Stand-in for the old WeChat SDK's PayReq (billing). Own code; the app only declares a field of this type. */
package com.tencent.mm.sdk.modelpay;

public class PayReq {
}
