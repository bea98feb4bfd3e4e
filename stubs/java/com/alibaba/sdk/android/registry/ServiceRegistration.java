// Stand-in for the account SDK kernel's ServiceRegistration: undoes one registerService.
package com.alibaba.sdk.android.registry;

public interface ServiceRegistration {
    void unregister();
}
