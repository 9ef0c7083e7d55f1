/* Stand-in for LoopViewPagerLayout (com.github.why168): the indicator style; Empty draws plain dots. */
package com.github.why168.modle;

public enum LoopStyle {
    Empty
}
