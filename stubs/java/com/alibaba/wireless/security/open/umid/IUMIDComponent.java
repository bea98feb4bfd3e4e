package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

/** Stand-in for the SecurityGuard SDK's device-id (UMID) component. */
public interface IUMIDComponent {
    String getSecurityToken() throws SecException;
}
