package com.dorsanex.settings;

/** An answer of a yes/no entry (e.g. protected sex). */
public enum YesNoAnswer {
    YES, NO
}
