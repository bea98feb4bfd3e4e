/*
 * Tracks the app's open activities in one shared stack: push registers an activity, pop drops one,
 * has tells whether any remain, and exit finishes them all.
 */
package com.ali.hzplc.mbl.android.util;

import android.app.Activity;

import com.ali.hzplc.mbl.android.app.BaseAct;

import java.util.Stack;

public class ActStack {
    private Stack<BaseAct>	mStack	= new Stack<BaseAct>();
    
    private ActStack(){}
    
    private static ActStack INSTANCE;
    
    public static ActStack getInstance(){
        if(INSTANCE == null){
            synchronized(ActStack.class){
                if(INSTANCE == null){
                    INSTANCE = new ActStack();
                }
            }
        }
            
        return INSTANCE;
    }
    
    public void pop(Activity act){
        if(act != null){
            mStack.remove(act);
        }
    }

    public void push(BaseAct act){
        mStack.add(act);
    }

    public boolean has(){
        return mStack.size() > 0;
    }

    public void exit(){
        for(int i=0;i<mStack.size();i++){
            Activity act = mStack.get(i);

            // Removing index i and then stepping i back makes each pass read index 0 again, so
            // entries go from oldest to newest until none remain.
            mStack.remove(i);
            i--;

            if(act != null){
                act.finish();
            }
        }
    }
}
