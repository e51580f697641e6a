package com.obtenia.sdk;

/**
 * Result of ObteniaSdk.init; exactly one of the two methods is called.
 */
public interface InitialListener {

   void success();

   void failure(String reason);

}
