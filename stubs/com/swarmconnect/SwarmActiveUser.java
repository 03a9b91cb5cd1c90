package com.swarmconnect;

/**
 * Stand-in for the Swarm user: the local user that the Swarm stand-in logs in.
 */
public class SwarmActiveUser {
}
