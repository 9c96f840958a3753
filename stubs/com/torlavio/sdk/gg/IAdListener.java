package com.torlavio.sdk.gg;

/**
 * Stand-in for the game SDK core's ad listener (the host that loads this plug-in; no registry serves
 * it). Nothing calls a member of it.
 */
public interface IAdListener {
}
