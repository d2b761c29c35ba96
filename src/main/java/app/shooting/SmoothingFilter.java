/*
 * Stores the last size samples in a ring buffer. It offers their plain average and an
 * exponentially smoothed value that starts blending only once the buffer has filled.
 */
package app.shooting;

class SmoothingFilter {
	float[] oldValues = null;
	float exp = 0.1f;
	float lastValue = 0f;
	int currentIndex;

	private int size;
	public boolean isFullFilled;

	SmoothingFilter(int size, float weight) {
		exp = weight;
		this.size = size;
		oldValues = new float[size];
		currentIndex = 0;
		isFullFilled = false;
	}

	public void Append(float entry) {

		oldValues[currentIndex] = entry;

		currentIndex++;

		// For example, with size 3 and weight 0.1, appending 1, 2 and 3 gives lastValue 1, then 2,
		// then 2 + 0.1 * (3 - 2) = 2.1. The entry that fills the buffer is already smoothed.
		if (currentIndex == size)
			isFullFilled = true;

		currentIndex %= size;

		if (!isFullFilled)
			lastValue = entry;
		else
			this.lastValue = this.lastValue + exp * (entry - this.lastValue);

	}

	public float GetExpValue() {
		return this.lastValue;
	}

	/**
	 * The sum is divided by size even before the buffer is full, so slots not yet written count as
	 * 0.
	 */
	public float GetAverageValue() {
		float total = 0;
		for (int i = 0; i < size; i++)
			total += oldValues[i];

		return total / size;
	}
}
