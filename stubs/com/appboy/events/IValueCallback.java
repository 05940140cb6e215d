// Stand-in for com.appboy.events.IValueCallback of the Braze/Appboy SDK (not served): a callback for a value the SDK looks up.
package com.appboy.events;

public interface IValueCallback<T> {
}
