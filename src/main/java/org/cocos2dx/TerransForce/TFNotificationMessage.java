package org.cocos2dx.TerransForce;

import java.io.Serializable;

/**
 * A local notification's message, its mark (seconds from now when scheduled) and how often it
 * repeats; it travels in a Bundle under TerransForce.SER_KEY.
 */
public class TFNotificationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String message;
	private long mark;
	private int id;
	private int repeatTimes;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getRepeatTimes() {
		return repeatTimes;
	}

	public void setRepeatTimes(int repeatTimes) {
		this.repeatTimes = repeatTimes;
	}
}
