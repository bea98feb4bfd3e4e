// Stand-in for the SecurityGuard SDK's device-id (UMID) component.
package com.alibaba.wireless.security.open.umid;

import com.alibaba.wireless.security.open.SecException;

public interface IUMIDComponent {
    String getSecurityToken() throws SecException;
}
