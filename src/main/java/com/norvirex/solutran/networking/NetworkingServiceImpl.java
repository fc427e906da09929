/*
 * Abstract base in which generateAPIGuardHeaders does nothing; subclasses implement every other
 * call.
 */
package com.norvirex.solutran.networking;

abstract class NetworkingServiceImpl implements NetworkingService {
  @Override
  public void generateAPIGuardHeaders() {

  }
}
