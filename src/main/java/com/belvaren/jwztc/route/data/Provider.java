package com.belvaren.jwztc.route.data;

import java.util.HashMap;
import java.util.Map;

/** A named set of actions; a subclass registers them in registerActions. */
public abstract class Provider {
    private final Map<String, IAction> mActions = new HashMap<>();

    public Provider() {
        registerActions();
    }

    protected abstract void registerActions();

    protected void registerAction(String name, IAction action) {
        mActions.put(name, action);
    }

    public IAction findAction(String name) {
        return mActions.get(name);
    }
}
