// Stand-in for MobSDK (com.mob), not served here: only the members this project calls.
package com.mob;

public abstract class OperationCallback<T> {

    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable t);
}
