/*
 * A single no-argument method, so the caller passes no data with the click.
 */
package com.ralnetec.Interface;

public interface EventClick {
    public void eventClick();
}
