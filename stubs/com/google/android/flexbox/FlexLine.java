// Stand-in for flexbox's FlexLine (com.google.android.flexbox:flexbox), which no registry here serves.
package com.google.android.flexbox;

public class FlexLine {
}
