#!/usr/bin/env python3
"""Rewrites each module's compiler exclude list to the files that do not compile yet.

Run from the project root: python3 .ci/excludes.py [module ...]
Per module, in build order, it compiles every source against the module's dependencies and the
modules before it, drops the files that show errors, and repeats until the rest compiles; the
dropped files go between the excludes markers of the module's pom.xml. Then it installs the module
so that the next one builds against it.
"""
import os
import re
import shutil
import subprocess
import sys
import tempfile

MODULES = ["stubs", "002_com", "001_selverix", "003_gui", "004_sng"]
BEGIN, END = "<!-- excludes:begin -->", "<!-- excludes:end -->"
TEST_BEGIN, TEST_END = "<!-- testExcludes:begin -->", "<!-- testExcludes:end -->"


def mvn(module, *goals):
    subprocess.run(["mvn", "-B", "-q", "-pl", module] + list(goals), check=True)


def classpath(module):
    out = os.path.join(tempfile.gettempdir(), "excludes-cp.txt")
    mvn(module, "dependency:build-classpath", "-Dmdep.outputFile=" + out)
    return open(out).read().strip()


def write_excludes(module, excluded, begin=BEGIN, end_marker=END, tag="exclude"):
    pom = os.path.join(module, "pom.xml")
    text = open(pom).read()
    lines = "".join("          <%s>%s</%s>\n" % (tag, f, tag) for f in sorted(excluded))
    start, end = text.index(begin) + len(begin), text.index(end_marker)
    text = text[:start] + "\n" + lines + "          " + text[end:]
    open(pom, "w").write(text)


def compile_module(module):
    cp = classpath(module)
    root = os.path.join(module, "src", "main", "java")
    classes = compile_tree(module, root, cp)
    write_excludes(module, [os.path.relpath(s, root) for s in classes[1]])
    test_root = os.path.join(module, "src", "test", "java")
    if os.path.isdir(test_root):
        tests = compile_tree(module + " tests", test_root, cp + ":" + classes[0])
        write_excludes(module, [os.path.relpath(s, test_root) for s in tests[1]],
                       TEST_BEGIN, TEST_END, "testExclude")
    mvn(module, "install", "-DskipTests")


def compile_tree(module, root, cp):
    sources = []
    for d, _, files in os.walk(root):
        sources += [os.path.join(d, f) for f in files if f.endswith(".java")]
    # a piece such as A.2.java is not a class of its own
    excluded = {s for s in sources if re.search(r"\.\d+\.java$", s)}
    out = tempfile.mkdtemp()
    while True:
        todo = [s for s in sources if s not in excluded]
        shutil.rmtree(os.path.join(out, "classes"), ignore_errors=True)
        argfile = os.path.join(out, "sources.txt")
        open(argfile, "w").write("\n".join(todo) + "\n")
        run = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-proc:none", "-implicit:none",
                              "-Xmaxerrs", "1000000", "--add-exports",
                              "java.base/com.sun.crypto.provider=ALL-UNNAMED", "--add-exports",
                              "java.desktop/java.awt.peer=ALL-UNNAMED", "-d",
                              os.path.join(out, "classes"), "-cp", cp, "@" + argfile],
                             capture_output=True, text=True)
        bad = set(re.findall(r"^(\S+\.java):\d+: error:", run.stdout + run.stderr, re.M))
        print("%s: %d sources, %d with errors" % (module, len(todo), len(bad)), flush=True)
        if not bad:
            break
        if not bad & set(todo):
            sys.exit(run.stdout + run.stderr)
        excluded |= bad
    return os.path.join(out, "classes"), excluded


def main():
    subprocess.run(["mvn", "-B", "-q", "-N", "install"], check=True)
    for module in sys.argv[1:] or MODULES:
        compile_module(module)


if __name__ == "__main__":
    main()
