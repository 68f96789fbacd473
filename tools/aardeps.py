#!/usr/bin/env python3
"""Flatten the dependency graph of Android (AAR) libraries into explicit Maven
<dependency> entries.

Why: Gradle-published AndroidX/Compose POMs declare many AAR dependencies
without <type>aar</type>, point at Kotlin-multiplatform "root" modules whose
POM names no usable artifact (the real one is only in Gradle module metadata),
and pin siblings with exact ranges like [1.7.5] that conflict across versions.
Maven cannot resolve such a graph.  So the POM lists every AAR explicitly
(type aar, all its transitive deps excluded) and Maven resolves only plain
jar subtrees itself.

Usage (run by a developer when dependencies change, not during the build):
  python3 tools/aardeps.py [--pom pom.xml] [--pin G:A:V ...] [--drop G:A ...] \
      main G:A:V ... [test G:A:V ...]
Prints the <dependency> entries; with --pom, rewrites the region between
<!-- BEGIN aardeps --> and <!-- END aardeps --> in that file (dependencies
written by hand elsewhere in that POM are left out of the block).

Rules, as an Android Gradle build would resolve: Gradle module metadata
(.module) is read where published (runtime variant for androidJvm, else jvm,
else the plain Android one; "available-at" redirects; dependency constraints
raise versions), else the POM; the highest version of each group:artifact
wins unless pinned with --pin; --drop removes a module everywhere.  Every
entry that is, or leads to, an AAR or a multiplatform root gets a
<exclusion>*:*</exclusion>; other jars keep their POMs for Maven.  POMs and
.module files are fetched with mvn (maven-dependency-plugin), level by level.
"""
import json
import os
import re
import subprocess
import sys
import tempfile
import xml.etree.ElementTree as ET

DEP_PLUGIN = "org.apache.maven.plugins:maven-dependency-plugin:3.8.1"
NS = "{http://maven.apache.org/POM/4.0.0}"


def local_repo():
    out = subprocess.run(
        ["mvn", "-q", "-B", "help:evaluate", "-Dexpression=settings.localRepository",
         "-DforceStdout"], capture_output=True, text=True, cwd=tempfile.gettempdir())
    path = out.stdout.strip().splitlines()[-1] if out.stdout.strip() else ""
    return path if os.path.isdir(path) else os.path.expanduser("~/.m2/repository")


def vkey(v):
    """Maven-like ordering: 1.1.0-alpha01 < 1.1.0-beta02 < 1.1.0-rc01 < 1.1.0 < 1.1.0.1"""
    key = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            q = p.lower()
            word = re.sub(r"\d+", "", q)
            rank = {"alpha": 0, "a": 0, "beta": 1, "b": 1, "rc": 2, "cr": 2, "m": 0}.get(word)
            num = int(re.sub(r"\D", "", q) or 0)
            key.append((0, rank, num) if rank is not None else (1, 0, q))
    key.append((1, -1, ""))   # the end of a release sorts above any qualifier
    return key


def clean_version(v):
    v = v.strip()
    m = re.fullmatch(r"\[([^,\]]+)\]", v)        # exact range [1.7.5]
    if m:
        return m.group(1)
    m = re.fullmatch(r"[\[(]([^,]*),([^\])]*)[\])]", v)   # range: take lower bound
    if m:
        return (m.group(1) or m.group(2)).strip()
    return v


def fetch_poms(repo, gavs, fail=True):
    missing = [g for g in gavs if not os.path.exists(pom_path(repo, *g))]
    if not missing:
        return []
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>aardeps</groupId><artifactId>fetch</artifactId><version>1</version>'
                    f"<dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-q", "-B", f"{DEP_PLUGIN}:resolve", "-DexcludeTransitive=true"],
                           cwd=d, capture_output=True, text=True)
    still = [g for g in missing if not os.path.exists(pom_path(repo, *g))]
    if still and fail:
        sys.stderr.write(r.stdout[-3000:])
        sys.exit("POM not found: " + ", ".join(":".join(g) for g in still))
    return still


def fetch_modules(repo, gavs):
    """Gradle module metadata (.module), for multiplatform redirects."""
    missing = [g for g in gavs if not os.path.exists(module_path(repo, *g))]
    if not missing:
        return
    deps = "".join(
        f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        f"<type>module</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
        f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    '<groupId>aardeps</groupId><artifactId>modules</artifactId><version>1</version>'
                    f"<dependencies>{deps}</dependencies></project>")
        subprocess.run(["mvn", "-q", "-B", "-fae", f"{DEP_PLUGIN}:resolve", "-DexcludeTransitive=true"],
                       cwd=d, capture_output=True, text=True)


def module_path(repo, g, a, v):
    return os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.module")


def module_info(path):
    """Read Gradle module metadata the way an Android build would: pick the
    runtime variant for androidJvm, else jvm, else the plain (Android
    library) one.  Returns (kind, deps, constraints) or None."""
    if not os.path.exists(path):
        return None
    variants = json.load(open(path)).get("variants", [])
    ver = lambda spec: clean_version((spec or {}).get("strictly") or (spec or {}).get("requires")
                                     or (spec or {}).get("prefers") or "")
    chosen = None
    for platform in ("androidJvm", "jvm", None):
        for usage in ("java-runtime", "java-api"):
            for var in variants:
                attrs = var.get("attributes", {})
                if attrs.get("org.gradle.usage") != usage:
                    continue
                if attrs.get("org.jetbrains.kotlin.platform.type") != platform:
                    continue
                if attrs.get("org.gradle.category", "library") != "library":
                    continue
                chosen = var
                break
            if chosen:
                break
        if chosen:
            break
    if chosen is None:
        return None
    at = chosen.get("available-at")
    if at:
        return "root", [(at["group"], at["module"], at["version"], "", set())], {}
    files = [f.get("name", "") for f in chosen.get("files", [])]
    kind = "aar" if any(n.endswith(".aar") for n in files) else "jar" if files else "pom"
    deps = []
    for d in chosen.get("dependencies", []):
        if d.get("attributes", {}).get("org.gradle.category") == "platform":
            continue
        excl = {(e.get("group", "*"), e.get("module", "*")) for e in d.get("excludes", [])}
        deps.append((d["group"], d["module"], ver(d.get("version")), "", excl))
    cons = {}
    for c in chosen.get("dependencyConstraints", []):
        ga, cv = (c["group"], c["module"]), ver(c.get("version"))
        if cv and (ga not in cons or vkey(cv) > vkey(cons[ga])):
            cons[ga] = cv
    return kind, deps, cons


def pom_path(repo, g, a, v):
    return os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.pom")


def parse_pom(path):
    root = ET.parse(path).getroot()
    t = lambda e, n: (e.findtext(NS + n) or "").strip()
    parent = root.find(NS + "parent")
    version = t(root, "version") or (t(parent, "version") if parent is not None else "")
    props = {"project.version": version, "project.groupId": t(root, "groupId")}
    pe = root.find(NS + "properties")
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
    managed = {}
    dm = root.find(NS + "dependencyManagement")
    if dm is not None:
        for d in dm.iter(NS + "dependency"):
            managed[(sub(t(d, "groupId")), sub(t(d, "artifactId")))] = sub(t(d, "version"))
    deps = []
    de = root.find(NS + "dependencies")
    if de is not None:
        for d in de.findall(NS + "dependency"):
            scope = t(d, "scope") or "compile"
            if scope in ("test", "provided", "system") or t(d, "optional") == "true":
                continue
            g, a = sub(t(d, "groupId")), sub(t(d, "artifactId"))
            v = sub(t(d, "version")) or managed.get((g, a), "")
            excl = set()
            for e in d.iter(NS + "exclusion"):
                excl.add((t(e, "groupId"), t(e, "artifactId")))
            deps.append((g, a, clean_version(v), t(d, "classifier"), excl))
    gradle = "published-with-gradle-metadata" in open(path).read()
    constraints = {ga: clean_version(v) for ga, v in managed.items() if v} if gradle else {}
    return (t(root, "packaging") or "jar"), deps, constraints


def excluded(ga, excl):
    return any((eg in ("*", ga[0])) and (ea in ("*", ga[1])) for eg, ea in excl)


def resolve(repo, roots, user_pins, drops):
    """Walk until the Gradle-style constraints found in POMs (their
    <dependencyManagement>) no longer raise any chosen version."""
    pins = dict(user_pins)
    unavailable = set()
    while True:
        result, constraints = walk(repo, roots, pins, drops)
        raised = False
        wanted = [(ga, v) for ga, v in constraints.items()
                  if ga in result and ga not in user_pins and vkey(v) > vkey(result[ga][0])]
        absent = set(fetch_poms(repo, [(g, a, v) for (g, a), v in wanted], fail=False))
        for ga, v in wanted:
            if (ga[0], ga[1], v) in absent:
                if (ga, v) not in unavailable:
                    sys.stderr.write(f"note: constraint {ga[0]}:{ga[1]}:{v} is not served; keeping {result[ga][0]}\n")
                unavailable.add((ga, v))
                continue
            pins[ga] = v
            raised = True
        if not raised:
            return result


def walk(repo, roots, pins, drops):
    """roots: list of (g,a,v).
    Returns ({(g,a): (v, kind, tainted)}, constraints); kind is aar, jar,
    root (multiplatform redirect, no artifact of its own) or pom; tainted
    means the node is, or leads to, an AAR or a root, so Maven must not walk
    its POM."""
    constraints = {}
    chosen = {}      # (g,a) -> version
    kinds = {}
    edges = {}       # (g,a) -> set of (g,a)
    frontier = [(g, a, v, frozenset(), None) for g, a, v in roots]
    seen = set()
    while frontier:
        for g, a, v, _, parent in frontier:
            ga = (g, a)
            v = pins.get(ga, v)
            if ga not in chosen or vkey(v) > vkey(chosen[ga]):
                chosen[ga] = v
            if parent:
                edges.setdefault(parent, set()).add(ga)
        todo = {(g, a, chosen[(g, a)]) for g, a, _, _, _ in frontier}
        fetch_poms(repo, sorted(todo))
        fetch_modules(repo, sorted(t for t in todo
                                   if "published-with-gradle-metadata" in open(pom_path(repo, *t)).read()))
        nxt = []
        for g, a, v, excl, _ in frontier:
            v = chosen[(g, a)]
            key = (g, a, v, excl)
            if key in seen:
                continue
            seen.add(key)
            info = module_info(module_path(repo, g, a, v))
            if info:
                kind, deps, cons = info
            else:
                packaging, deps, cons = parse_pom(pom_path(repo, g, a, v))
                kind = packaging if packaging in ("aar", "pom") else "jar"
                if any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _, _, _ in deps):
                    kind = "root"
            kinds[(g, a)] = kind
            for ga, cv in cons.items():
                if ga not in constraints or vkey(cv) > vkey(constraints[ga]):
                    constraints[ga] = cv
            for dg, da, dv, dc, dex in deps:
                if dc or excluded((dg, da), excl) or (dg, da) in drops:
                    continue
                # a version left to a parent POM is Maven's business: skip it
                nxt.append((dg, da, dv or "", frozenset(excl | dex), (g, a)))
        frontier = [n for n in nxt if n[2] or (n[0], n[1]) in chosen]
    tainted = {}

    def taint(ga, stack=()):
        if ga in tainted:
            return tainted[ga]
        if ga in stack:
            return False
        t = kinds.get(ga, "jar") in ("aar", "root")
        for child in edges.get(ga, ()):
            t = taint(child, stack + (ga,)) or t
        tainted[ga] = t
        return t

    for ga in chosen:
        taint(ga)
    return {ga: (chosen[ga], kinds.get(ga, "jar"), tainted[ga]) for ga in chosen}, constraints


def check_jars(repo, entries):
    """A jar-packaged multiplatform root may have no jar: leave it out (its
    platform module is in the list already)."""
    jars = [(g, a, v) for (g, a), (v, kind, _) in entries.items() if kind == "jar"]
    path = lambda g, a, v: os.path.join(repo, *g.split("."), a, v, f"{a}-{v}.jar")
    missing = [j for j in jars if not os.path.exists(path(*j))]
    if missing:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
            f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion>"
            f"</exclusions></dependency>" for g, a, v in missing)
        with tempfile.TemporaryDirectory() as d:
            with open(os.path.join(d, "pom.xml"), "w") as f:
                f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                        '<groupId>aardeps</groupId><artifactId>jars</artifactId><version>1</version>'
                        f"<dependencies>{deps}</dependencies></project>")
            subprocess.run(["mvn", "-q", "-B", "-fae", f"{DEP_PLUGIN}:resolve", "-DexcludeTransitive=true"],
                           cwd=d, capture_output=True, text=True)
    for g, a, v in jars:
        if not os.path.exists(path(g, a, v)):
            sys.stderr.write(f"note: {g}:{a}:{v} has no jar; left out\n")
            v0, _, t = entries[(g, a)]
            entries[(g, a)] = (v0, "root", t)
    return entries


def render(entries, scope, declared=()):
    out = []
    for (g, a), (v, kind, tainted) in sorted(entries.items()):
        if kind in ("root", "pom") or (g, a) in declared:
            continue
        s = f"      <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
        if kind == "aar":
            s += "<type>aar</type>"
        if scope != "compile":
            s += f"<scope>{scope}</scope>"
        if tainted:   # Maven must not walk this POM: everything it needs is listed
            s += "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
        out.append(s + "</dependency>")
    return out


def main(argv):
    pom = None
    pins = {}
    drops = set()
    groups = {"main": [], "test": []}
    cur = "main"
    it = iter(argv)
    for arg in it:
        if arg == "--pom":
            pom = next(it)
        elif arg == "--pin":
            g, a, v = next(it).split(":")
            pins[(g, a)] = v
        elif arg == "--drop":
            drops.add(tuple(next(it).split(":")[:2]))
        elif arg in groups:
            cur = arg
        else:
            g, a, v = arg.split(":")[:3]
            groups[cur].append((g, a, v))
    repo = local_repo()
    main_set = resolve(repo, groups["main"], pins, drops)
    both = resolve(repo, groups["main"] + groups["test"], pins, drops)
    both = check_jars(repo, both)
    for ga, (v, k, _) in main_set.items():
        if both[ga][0] != v:
            sys.stderr.write(f"note: test deps raise {ga[0]}:{ga[1]} {v} -> {both[ga][0]}; kept {both[ga][0]}\n")
    test_only = {ga: both[ga] for ga in both if ga not in main_set}
    main_final = {ga: both[ga] for ga in main_set}
    declared = set()
    if pom:   # dependencies written by hand outside the generated block win
        outside = re.sub(r"<!-- BEGIN aardeps -->.*?<!-- END aardeps -->", "", open(pom).read(), flags=re.S)
        outside = re.sub(r"<dependencyManagement>.*?</dependencyManagement>", "", outside, flags=re.S)
        outside = re.sub(r"<plugins>.*?</plugins>", "", outside, flags=re.S)
        for d in re.findall(r"<dependency>(.*?)</dependency>", outside, flags=re.S):
            g = re.search(r"<groupId>(.*?)</groupId>", d)
            a = re.search(r"<artifactId>(.*?)</artifactId>", d)
            if g and a:
                declared.add((g.group(1).strip(), a.group(1).strip()))
    lines = ["      <!-- generated by tools/aardeps.py " + " ".join(argv).replace("--", "- -") + " -->"]
    lines += render(main_final, "compile", declared) + render(test_only, "test", declared)
    text = "\n".join(lines)
    if pom:
        src = open(pom).read()
        new, n = re.subn(r"(<!-- BEGIN aardeps -->).*?(\n[ \t]*<!-- END aardeps -->)",
                         lambda m: m.group(1) + "\n" + text + m.group(2), src, flags=re.S)
        if n != 1:
            sys.exit("markers <!-- BEGIN aardeps --> / <!-- END aardeps --> not found in " + pom)
        open(pom, "w").write(new)
    else:
        print(text)


if __name__ == "__main__":
    main(sys.argv[1:])
