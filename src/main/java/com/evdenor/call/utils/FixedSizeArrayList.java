/*
 * An ArrayList that keeps at most maxSize items by dropping the oldest one on add.
 */
package com.evdenor.call.utils;

import java.util.ArrayList;

public class FixedSizeArrayList<E> extends ArrayList<E> {

	private static final long serialVersionUID = -160861114683741318L;
	public final int defaultCapacity = 10;

	public int maxSize = defaultCapacity;

	public FixedSizeArrayList() {
		super();
	}

	public FixedSizeArrayList(int maxSize) {
		super();
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(E object) {
		// Only single-item add evicts, removing index 0; for example, with maxSize 10 the eleventh
		// add drops the first item.
		if (this.size() >= maxSize) {
			this.remove(0);
		}
		return super.add(object);
	}

}
