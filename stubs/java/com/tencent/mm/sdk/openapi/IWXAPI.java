/* Stand-in for the old WeChat SDK's IWXAPI (billing; not served by the registry). Own code; the app calls none of its members, so it can pay nothing. */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
}
