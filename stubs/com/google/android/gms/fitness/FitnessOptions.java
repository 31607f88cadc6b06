// Stand-in for Google Fit's access options (outside code): the data types and access asked for.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

public final class FitnessOptions {
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Drops type and access; the library records both.
         */
        public Builder addDataType(DataType type, int access) {
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions();
        }
    }
}
