#!/usr/bin/env bash
# Builds the library and runs TestSuite against the twitter.com stand-in in stubs/.
# The stand-in's port is STUB_PORT (18080 by default); the exit status is mvn's.
cd "$(dirname "$0")" || exit 1
port=${STUB_PORT:-18080}
java stubs/TwitterStub.java stubs/tweets.txt "$port" &
stub=$!
trap 'kill $stub 2>/dev/null' EXIT
for i in $(seq 150); do
	(exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
	kill -0 $stub 2>/dev/null || exit 1
	sleep 0.2
done
mvn -B test -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port"
