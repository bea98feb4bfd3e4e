// Stand-in for the account SDK kernel's H5 page service type (the kernel stand-in offers none).
package com.alibaba.sdk.android.web;

public interface H5WebPageService {
}
