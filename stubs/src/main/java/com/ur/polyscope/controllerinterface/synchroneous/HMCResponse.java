// Stand-in for the host program's HMCResponse: the raw bytes of a controller answer.
package com.ur.polyscope.controllerinterface.synchroneous;

public class HMCResponse {

  private final byte[] responseData;

  public HMCResponse(byte[] responseData) {
    this.responseData = responseData;
  }

  public byte[] getResponseData() {
    return responseData;
  }
}
