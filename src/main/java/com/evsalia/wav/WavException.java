package com.evsalia.wav;

/**
 * Carries its own message in a private field instead of handing it to Exception.
 */
public class WavException extends Exception {

  private final String message;

  /**
   * The message is stored here only; the superclass gets no message.
   */
  public WavException(String message){
    this.message = message;
  }

  public WavException(String message, Throwable throwable) {
    super(throwable);
    this.message = message;
  }
}
