package com.dorsanex.view;

import java.io.Serializable;

/** Parameters handed to an input screen in its "params" extra. */
public class TimeInputParams implements Serializable {
}
