package com.rennotia.blueparrottsdk;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The queue of BLE steps the headset runs one after another. The type says what a step does
 * (1 discover, 2 read, 3 write, 4 enable notification, 5 post stat, 6 connected, 7 mode updated,
 * 8 values read, 9 enterprise values read); the uuids and value say what it works on.
 */
public class BPHeadsetOperationQueueInt {

	private final ConcurrentLinkedQueue<BLEOperation> queue = new ConcurrentLinkedQueue<>();

	public static class BLEOperation {
		private final int operationType;
		private final String serviceUuid;
		private final String characteristicUuid;
		private final String stringValue;
		private final int intValue;

		BLEOperation(int operationType, String serviceUuid, String characteristicUuid, String stringValue, int intValue) {
			this.operationType = operationType;
			this.serviceUuid = serviceUuid;
			this.characteristicUuid = characteristicUuid;
			this.stringValue = stringValue;
			this.intValue = intValue;
		}

		public int getOperationType() {
			return operationType;
		}

		public String getServiceUuid() {
			return serviceUuid;
		}

		public String getCharacteristicUuid() {
			return characteristicUuid;
		}

		/** null for a step that carries an int value or none. */
		public String getStringValue() {
			return stringValue;
		}

		public int getIntValue() {
			return intValue;
		}
	}

	/** A step with a type only. */
	public void addOperation(int type) {
		queue.add(new BLEOperation(type, null, null, null, 0));
	}

	/** A step on one characteristic, without a value. */
	public void addOperation(int type, String serviceUuid, String characteristicUuid) {
		queue.add(new BLEOperation(type, serviceUuid, characteristicUuid, null, 0));
	}

	/** A step on one characteristic with an int value. */
	public void addOperation(int type, String serviceUuid, String characteristicUuid, int value) {
		queue.add(new BLEOperation(type, serviceUuid, characteristicUuid, null, value));
	}

	/** A step on one characteristic with a string value. */
	public void addOperation(int type, String serviceUuid, String characteristicUuid, String value) {
		queue.add(new BLEOperation(type, serviceUuid, characteristicUuid, value, 0));
	}

	/** Drops every pending step. */
	public void clear() {
		queue.clear();
	}

	/** Takes the next step, or null when none is left. */
	public BLEOperation nextOperation() {
		return queue.poll();
	}
}
