package com.telrorio.datetimepacker.adapter;

/**
 * Implements the raw WheelAdapter, so items and indexOf arguments are of type Object.
 */
public class NumericWheelAdapter implements WheelAdapter {

    // Values
    private int minValue;
    private int maxValue;

    /**
     * Default constructor, values 0 to 9
     */
    public NumericWheelAdapter() {
        this(0, 9);
    }

    /**
     * Constructor
     *
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // The range is inclusive, so the defaults 0 to 9 give 10 items. If maxValue is below
        // minValue the count is zero or negative.
        return maxValue - minValue + 1;
    }

	@Override
	public int indexOf(Object o) {
		// Throws ClassCastException for anything that is not an Integer, and does no range check.
		// For example, 15 with min 10 gives 5.
		return (Integer) o - minValue;
	}

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            return minValue + index;
        }
        // An out-of-range index returns 0, which cannot be told apart from a real item 0 when 0
        // lies in the range.
        return 0;
    }
}
