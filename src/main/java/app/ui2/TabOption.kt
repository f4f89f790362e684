package app.ui2

/** The weather screen's tabs (HomeTab), under the name the tab chips (ClockPanelLambda kind 3) use. */
typealias TabOption = app.feed.HomeTab
