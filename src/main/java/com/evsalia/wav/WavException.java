package com.evsalia.wav;

/**
 * Keeps its message in a private field and hands it to Exception as well.
 */
public class WavException extends Exception {

  private final String message;

  /**
   * The message is stored here and given to the superclass, so getMessage returns it.
   */
  public WavException(String message){
    super(message);
    this.message = message;
  }

  public WavException(String message, Throwable throwable) {
    super(message, throwable);
    this.message = message;
  }
}
