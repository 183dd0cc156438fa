package com.me.spele.Tween;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Lets the tween engine drive a Value. It has one value, whatever the tween type.
 */
public class ValueAccessor implements TweenAccessor<Value> {

	@Override
	public int getValues(Value target, int tweenType, float[] returnValues) {
		returnValues[0] = target.getValue();
		// One value was written; the engine reads only returnValues[0].
		return 1;
	}

	@Override
	public void setValues(Value target, int tweenType, float[] newValues) {
		target.setValue(newValues[0]);
	}

}
