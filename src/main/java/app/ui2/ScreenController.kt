package app.ui2

/**
 * The controller a screen hands on with its player (ScreenContentLambda4 kind 1, the device
 * screens of the games package); it carries what those screens call on it.
 */
class ScreenController
