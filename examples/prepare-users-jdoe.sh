#!/bin/sh
# CleanXMLPropertiesFiles and LabelsPrefixAndSuffixStatistics read fixed folders under /users/jdoe:
# this copies the example controller and driver files there (needs write access to /users).
cd "$(dirname "$0")" || exit 1
mkdir -p /users/jdoe && cp -R users/jdoe/. /users/jdoe/
