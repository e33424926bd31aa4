/*
 * Callback contract for a task's start, finish and cancel events.
 */
package com.base.callback2;

public interface TaskListener {


    void onStart();

    void onFinish();

    void cancel();

}
