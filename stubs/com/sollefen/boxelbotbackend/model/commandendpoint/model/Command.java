// Stand-in for the game server's Command model (the generated backend client can't be had):
// the version check that would fill it has no body in this build, so it carries nothing.
package com.sollefen.boxelbotbackend.model.commandendpoint.model;

public class Command {
}
