package org.cocos2dx.TerransForce;

/** Reads back, and clears, the calls that reached the native game stand-in (stubs/native). */
final class NativeGame {
	static native String takeCalls();
}
