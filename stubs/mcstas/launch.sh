#!/bin/sh
# Stands in for the McStas resolution simulations templateTAS.out, templateIMPS.out,
# templateUFO.out and templateFlatCone.out (links to this file): runs ResolutionSimulation.java of
# this folder, from the build's classes, with the name it was started by and its arguments.
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$(dirname "$0")/../../target/classes" mcstas.ResolutionSimulation "$(basename "$0")" "$@"
